/*
 * Runs the example program with no arguments and checks that it prints an NMI for the normalized
 * data and another after the transformation.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class RunningExampleTest {

	@Test
	void startPrintsNmiBeforeAndAfterTheTransformation() throws Exception {
		String out = TestUtil.captured(() -> run.main(new String[0]));
		assertTrue(Pattern.compile("NMI on the norm\\. dataset:0\\.\\d{3}").matcher(out).find(), out);
		assertTrue(Pattern.compile("NMI is after transformation: [01]\\.\\d+").matcher(out).find(), out);
	}
}
