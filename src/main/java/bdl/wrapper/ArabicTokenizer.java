/*
 * Turns Arabic text into filtered token lines. main checks arguments, derives the output path,
 * clears old output, then tags one file or walks a directory tree with tokenizeRecursively, which
 * mirrors each subdirectory and passes every file to tokenize. tokenize tags each sentence with
 * the Stanford Maxent tagger and writes its kept words as one line. One counter array, shared by
 * all calls, tallies directories, files and lines.
 */
package bdl.wrapper;

import edu.stanford.nlp.ling.HasWord;
import edu.stanford.nlp.process.DocumentPreprocessor;
import edu.stanford.nlp.tagger.maxent.MaxentTagger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class ArabicTokenizer {

	public static String[] special = { "\u060C", "\u061B", "\u061E", "\u066A" };

	public static void main(String[] args) throws IOException {
		String fName = "";
		String outName = "";
		String sourceKey = "source";
		String targetKey = "target";

		File inFile = null;
		// Slot 0 counts created directories, slot 1 written files, slot 2 written lines; every
		// call adds to this same array.
		int[] counter = new int[3];

		if (args.length != 0 && args.length <= 4) {

			fName = args[0];
			inFile = new File(fName);
			if (!inFile.exists()) {
				System.out.println("Error: wrong parameters (input file doesn't exist)");
				return;
			}
			// Without an explicit output name the input must be a directory, whose output paths
			// come from key replacement.
			if ((args.length < 2 || args[1] == null || args[1].isEmpty()) && !inFile.isDirectory()) {
				System.out.println("Error: wrong parameters (input isn't a directory)");
				return;
			}
			outName = args.length > 1 ? args[1] : "";

			if (args.length > 2 && args[2] != null && !args[2].isEmpty()) {
				sourceKey = args[2];
			}

			if (args.length > 3 && args[3] != null && !args[3].isEmpty()) {
				targetKey = args[3];
			}
			// the output name is derived by replacing the 'source' key word with 'target'
			if (outName.isEmpty() && !fName.contains(sourceKey)) {
				System.out.println("Error: wrong parameters (source key isn't found)");
				return;
			}

			MaxentTagger tagger = new MaxentTagger("taggers/arabic.tagger");

			// output file or directory
			File outFile = new File(outName.isEmpty() ? fName.replace(sourceKey, targetKey) : outName);
			// deleting previous output
			if (outFile.exists())
				deleteFileOrDirectory(outFile, outFile.isDirectory());

			// By now an old output file is gone, and an old output directory is emptied but kept,
			// since isDir was true for it.
			try {
				if (outName != null && !outName.isEmpty()) {
					tokenize(fName, outName, counter, tagger);
				} else {
					// mkdirs creates the derived root so the recursion can make child directories
					// with plain mkdir.
					outFile.mkdirs();
					tokenizeRecursively(fName, sourceKey, targetKey, counter, tagger);
				}
			} catch (Exception e) {
				// Any failure ends the run without the success report; outputs already written
				// remain.
				System.out.println("Error: runtime problem");
				return;
			}
			System.out.println("Success. Creates " + counter[0] + " folders with " + counter[1] + " files, containing "
					+ counter[2] + " lines."

			);
		} else
			System.out.println("Error: wrong parameters");

	}

	/**
	 * main recursive method
	 */
	static void tokenizeRecursively(String fName, String sourceKey, String targetKey, int[] counter, MaxentTagger tagger)
			throws FileNotFoundException, UnsupportedEncodingException {
		File inFile = new File(fName);
		File[] files = inFile.listFiles();
		// a plain file has no entries, so it is processed on its own
		if (files == null) {
			files = new File[1];
			files[0] = inFile;
		}
		for (int i = 0; i < files.length; i++) {
			String inName = files[i].getPath();
			if (files[i].isFile()) {
				// replace changes every occurrence of the key in the whole path, so
				// data/source/a.txt becomes data/target/a.txt.
				String outName = inName.replace(sourceKey, targetKey);
				tokenize(inName, outName, counter, tagger);
			} else if (files[i].isDirectory()) {
						// creating output directory
						File outDir = new File(inName.replace(sourceKey, targetKey));
						// The directory is made before recursing so the files inside have a parent
						// to be written into.
						outDir.mkdir();
						counter[0]++;
						// converting the directory recursively
						tokenizeRecursively(inName, sourceKey, targetKey, counter, tagger);
			}
		}
	}

	/**
	 * tokenizes file by fName name
	 */
	static void tokenize(String fName, String outName, int[] counter, MaxentTagger tagger)
			throws FileNotFoundException, UnsupportedEncodingException {
		PrintWriter writer = new PrintWriter(outName, "UTF-8");
		DocumentPreprocessor dp = new DocumentPreprocessor(fName);
		for (List<HasWord> sentence : dp) {
			// List.toString gives [w1, w2]; trimming the brackets and deleting every comma leaves
			// space-separated tokens for tagTokenizedString.
			String snt = sentence.toString().substring(1, (sentence.toString()).length() - 1).replaceAll(",", "");
			String tagged = tagger.tagTokenizedString(snt);
			String[] words = tagged.split(" ");
			String result = "";
			for (int i = 0; i < words.length; i++) {
				// Tagged tokens look like word/TAG; tagPos is the index after the last slash, so
				// x/NN gives 2 and a token without a slash gives 0, which is skipped.
				int tagPos = words[i].lastIndexOf("/") + 1;
				if (tagPos >= 2) {
					String tag = words[i].substring(tagPos);
					if (!(tag.equals("PUNC") || tag.equals("DT") || tag.equals("IN") || tag.equals("CD")
							|| tag.equals("PRP$"))) {
						// A one-character word is dropped when it matches an entry of special.
						if (tagPos == 2) {
							String ch = words[i].substring(0, 1);
							boolean isSpecial = false;
							for (int j = 0; j < special.length; j++) {
								if (ch.equals(special[j])) {
									isSpecial = true;
									break;
								}
							}
							if (isSpecial)
								continue;
						}
						// For a tag starting with DT the first two characters are cut: abcd/DTNN
						// has tagPos 5, startPos 2, so w is cd.
						int startPos = tag.startsWith("DT") && tagPos > 2 ? 2 : 0;
						try {
							String w = words[i].substring(startPos, tagPos - 1);
							result += (result.isEmpty() ? "" : " ") + w;
						} catch (Exception e) {
						}
					}
				}
			}
			// Sentences with no kept token write no line and are not counted.
			if (!result.isEmpty()) {
				writer.println(result);
				counter[2]++;
				if (counter[2] % 1000 == 0) {
					System.out.println("Lines: " + counter[2]);
				}
			}
		}
		writer.close();
		counter[1]++;
	}

	/**
	 * removes file or directory including all sub files and directories;
	 * when isDir is set, the directory itself is kept
	 */
	static void deleteFileOrDirectory(File file, boolean isDir) {
		if (file.isDirectory()) {
			File[] entries = file.listFiles();
			if (entries != null) {
				// delete all sub-files and sub-directories
				for (File entry : entries) {
					deleteFileOrDirectory(entry, false);
				}
			}
			// Children always get isDir false, so only the top call can keep its directory.
			if (!isDir)
				file.delete();
		} else {
			// delete a file
			file.delete();
		}
	}
}
