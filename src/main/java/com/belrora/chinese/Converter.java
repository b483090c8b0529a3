package com.belrora.chinese;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Converts simplified Chinese text to traditional by longest match in a Trie of characters and
 * phrases; text with no entry is kept as it is.
 */
public class Converter {
	public static final Converter TRADITIONAL = new Converter();

	private Trie<String> trie = new Trie<String>();

	/**
	 * simp.txt and trad.txt hold one character a line, line i of one the form of line i of the
	 * other; traditional.txt holds simplified=traditional phrases. Later entries replace earlier
	 * ones.
	 */
	private Converter() {
		try {
			BufferedReader simp = open("simp.txt");
			BufferedReader trad = open("trad.txt");
			String s, t;
			while ((s = simp.readLine()) != null && (t = trad.readLine()) != null)
				trie.add(s, t);
			simp.close();
			trad.close();
			BufferedReader phrases = open("traditional.txt");
			while ((s = phrases.readLine()) != null) {
				int i = s.indexOf('=');
				if (!s.startsWith("#") && i > 0)
					trie.add(s.substring(0, i), s.substring(i + 1));
			}
			phrases.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static BufferedReader open(String name) {
		return new BufferedReader(new InputStreamReader(
				Converter.class.getClassLoader().getResourceAsStream(name), StandardCharsets.UTF_8));
	}

	public String convert(String text) {
		char[] ss = text.toCharArray();
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < ss.length;) {
			TrieNode<String> node = trie.bestMatch(ss, i);
			if (node == null) {
				out.append(ss[i]);
				i++;
			} else {
				out.append(node.getValue());
				i += node.getLevel();
			}
		}
		return out.toString();
	}
}
