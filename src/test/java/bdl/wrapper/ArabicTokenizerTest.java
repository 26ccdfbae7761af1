/*
 * Tests the ArabicTokenizer command line by running its main with standard output captured, then
 * checking both the printed summary and the files it wrote. INPUT and CLEANED hold three raw
 * sentences and the expected line for each. The run, write and read helpers are shared with
 * SentenceSplitterTest. The cases cover one file into one file, a folder tree mirrored under a
 * swapped path key, and the message printed for each kind of bad argument.
 */
package bdl.wrapper;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ArabicTokenizerTest {

	/**
	 * raw sentences with punctuation marks and a digit; the line at the same index in CLEANED is
	 * the expected output without these marks, the digit and some words and prefixes.
	 */
	static final List<String> INPUT = Arrays.asList(
			"ذهب الولد إلى المدرسة في الصباح ، وقرأ الكتاب الجديد .",
			"كتبت البنت 3 رسائل إلى صديقاتها ؛ ثم نامت .",
			"في البيت ولد صغير .");
	static final List<String> CLEANED = Arrays.asList(
			"ذهب ولد إلى مدرسة صباح وقرأ كتاب جديد",
			"كتبت بنت رسائل إلى صديقاتها ثم نامت",
			"بيت ولد صغير");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * lets a method reference to a static main(String[]) be handed to run.
	 */
	interface Program {
		void main(String[] args) throws IOException;
	}

	/** runs a program's main and returns what it printed */
	static String run(Program program, String... args) throws IOException {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// the UTF-8 stream with autoflush keeps Arabic output intact as bytes.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			program.main(args);
		} finally {
			// restoring in finally matters even if main throws, or later tests would print into
			// this buffer.
			System.setOut(out);
		}
		// trim drops the trailing line separator so whole messages can be compared.
		return new String(printed.toByteArray(), UTF_8).trim();
	}

	static File write(File file, List<String> lines) throws IOException {
		// mkdirs creates missing parents such as news/ for nested files.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), lines, UTF_8);
		return file;
	}

	static List<String> read(File file) throws IOException {
		return Files.readAllLines(file.toPath(), UTF_8);
	}

	@Test
	public void cleansOneFile() throws IOException {
		File in = write(new File(tmp.getRoot(), "in.txt"), INPUT);
		File out = new File(tmp.getRoot(), "out.txt");

		// a single input file creates no folders, and the line count is 3.
		assertEquals("Success. Creates 0 folders with 1 files, containing " + CLEANED.size() + " lines.",
				run(ArabicTokenizer::main, in.getPath(), out.getPath()));
		assertEquals(CLEANED, read(out));
	}

	@Test
	public void cleansFolderTree() throws IOException {
		File source = new File(tmp.getRoot(), "source");
		write(new File(source, "a.txt"), INPUT);
		write(new File(source, "news/b.txt"), INPUT.subList(0, 1));
		// a.txt and news/b.txt make 2 files, news is the 1 folder, and the lines are 3 + 1 = 4.
		String success = "Success. Creates 1 folders with 2 files, containing " + (CLEANED.size() + 1) + " lines.";

		// a fresh tree, default keys: output goes to the same path with "target"
		assertEquals(success, run(ArabicTokenizer::main, source.getPath()));
		File target = new File(tmp.getRoot(), "target");
		assertEquals(CLEANED, read(new File(target, "a.txt")));
		assertEquals(CLEANED.subList(0, 1), read(new File(target, "news/b.txt")));

		// own keys into a target that holds old output, which is cleared
		File raw = new File(tmp.getRoot(), "raw");
		// the tree's key becomes "raw" instead of "source".
		source.renameTo(raw);
		File stray = write(new File(tmp.getRoot(), "tok/news/stray.txt"), INPUT);
		// arguments are the source path, an empty second argument, the source key and the target
		// key.
		assertEquals(success, run(ArabicTokenizer::main, raw.getPath(), "", "raw", "tok"));
		assertFalse(stray.exists());
		assertEquals(CLEANED, read(new File(tmp.getRoot(), "tok/a.txt")));
		assertEquals(CLEANED.subList(0, 1), read(new File(tmp.getRoot(), "tok/news/b.txt")));

		// a relative path whose absolute form holds the key in a parent folder too
		String key = new File("").getAbsoluteFile().getName();
		write(new File("target/trees/" + key, "a.txt"), INPUT);
		assertEquals("Success. Creates 0 folders with 1 files, containing " + CLEANED.size() + " lines.",
				run(ArabicTokenizer::main, "target/trees/" + key, "", key, "tok"));
		assertEquals(CLEANED, read(new File("target/trees/tok/a.txt")));
	}

	@Test
	public void refusesWrongParameters() throws IOException {
		File plain = write(new File(tmp.getRoot(), "plain.txt"), INPUT);
		File folder = tmp.newFolder("texts");

		assertEquals("Error: wrong parameters (input file doesn't exist)",
				run(ArabicTokenizer::main, new File(tmp.getRoot(), "missing.txt").getPath(), "out.txt"));
		// a lone path argument must be a folder.
		assertEquals("Error: wrong parameters (input isn't a directory)", run(ArabicTokenizer::main, plain.getPath()));
		// the folder path lacks the default source key.
		assertEquals("Error: wrong parameters (source key isn't found)", run(ArabicTokenizer::main, folder.getPath()));
		// the output's parent folder doesn't exist, so writing fails and a message is printed
		// instead of an exception.
		assertEquals("Error: runtime problem",
				run(ArabicTokenizer::main, plain.getPath(), new File(folder, "missing/out.txt").getPath()));
	}
}
