/*
 * Single-file form of the same processing: given exactly an input and an output path, it splits
 * the input into sentences, tags each with the Arabic Maxent tagger, keeps words whose tags are
 * outside the excluded set, and writes one line per sentence that keeps any word, reporting the
 * line count at the end.
 */
package bdl.wrapper;

import edu.stanford.nlp.ling.HasWord;
import edu.stanford.nlp.process.DocumentPreprocessor;
import edu.stanford.nlp.tagger.maxent.MaxentTagger;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

public class SentenceSplitter {

	public static String[] special = { "\u060C", "\u061B", "\u061E", "\u066A" };

	public static void main(String[] args) throws IOException {
		String fName = "";
		String outName = "";
		int lines = 0;

		if (args.length == 2) {

			fName = args[0];
			if (!(new File(fName).exists())) {
				System.out.println("Error: wrong parameters");
				return;
			}
			outName = args[1];
			// The output file is opened before the tagger loads, so an existing file is truncated
			// even if loading then fails.
			PrintWriter writer = new PrintWriter(outName, "UTF-8");
			DocumentPreprocessor dp = new DocumentPreprocessor(fName);
			MaxentTagger tagger = new MaxentTagger("taggers/arabic.tagger");
			for (List<HasWord> sentence : dp) {
				// Brackets from List.toString are trimmed and commas deleted to form the
				// space-separated input the tagger expects.
				String snt = sentence.toString().substring(1, (sentence.toString()).length() - 1).replaceAll(",", "");
				String tagged = tagger.tagTokenizedString(snt);
				String[] words = tagged.split(" ");
				String result = "";
				for (int i = 0; i < words.length; i++) {
					int tagPos = words[i].lastIndexOf("/") + 1;
					if (tagPos >= 2) {
						String tag = words[i].substring(tagPos);
						if (!(tag.equals("PUNC") || tag.equals("DT") || tag.equals("IN") || tag.equals("CD")
								|| tag.equals("PRP$"))) {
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
							int startPos = tag.startsWith("DT") && tagPos > 2 ? 2 : 0;
							try {
								String w = words[i].substring(startPos,
										tagPos - 1);
								result += (result.isEmpty() ? "" : " ") + w;
							} catch (Exception e) {
								// Reports how many lines were written so far, with the token that
								// failed to slice.
								System.out.println("Line: " + lines + ", " + "TagPos: " + tagPos + ", " + "words[i]: " + words[i]);
							}
						}
					}
				}
				if (!result.isEmpty()) {
					writer.println(result);
					lines++;
					// Progress is printed each time the written-line count reaches a multiple of
					// 1000.
					if (lines%1000==0)
						System.out.println("Lines: " + lines);
				}
			}
			writer.close();
			System.out.println("Resulting file contains " + lines + " lines.");
		} else
			System.out.println("Error: wrong parameters");

	}
}
