/*
 * Runs SentenceSplitter's main through ArabicTokenizerTest's shared helpers and fixtures. It
 * expects the same cleaned lines the tokenizer gives, and a message that counts them.
 */
package bdl.wrapper;

import static bdl.wrapper.ArabicTokenizerTest.CLEANED;
import static bdl.wrapper.ArabicTokenizerTest.INPUT;
import static bdl.wrapper.ArabicTokenizerTest.read;
import static bdl.wrapper.ArabicTokenizerTest.run;
import static bdl.wrapper.ArabicTokenizerTest.write;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SentenceSplitterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void cleansOneFile() throws IOException {
		File in = write(new File(tmp.getRoot(), "in.txt"), INPUT);
		File out = new File(tmp.getRoot(), "out.txt");

		// the count is that of the output lines, 3 here.
		assertEquals("Resulting file contains " + CLEANED.size() + " lines.",
				run(SentenceSplitter::main, in.getPath(), out.getPath()));
		assertEquals(CLEANED, read(out));
	}

	@Test
	public void refusesWrongParameters() throws IOException {
		// a missing input file and a lone argument both give the same generic message.
		assertEquals("Error: wrong parameters",
				run(SentenceSplitter::main, new File(tmp.getRoot(), "missing.txt").getPath(), "out.txt"));
		File in = write(new File(tmp.getRoot(), "in.txt"), INPUT);
		// only the input path is given, with no output path.
		assertEquals("Error: wrong parameters", run(SentenceSplitter::main, in.getPath()));
	}
}
