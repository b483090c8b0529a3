/*
 * Character trie that maps strings to values and finds matches in a char array. add walks or
 * creates one node per character, then marks the last node as a leaf holding the value. bestMatch
 * returns the longest leaf met while walking from a start index. match returns the node reached by
 * an exact prefix, whether or not it is a leaf.
 */
package com.luhuiguo.chinese;

public class Trie<T> {
	private TrieNode<T> root;

	public Trie() {
		root = new TrieNode<T>(' ');
	}

	public void add(String s, T value) {
		if (s == null)
			return;
		add(s.toCharArray(), value);
	}

	public void add(char[] ss, T value) {
		if (ss.length < 1)
			return;

		TrieNode<T> node = root;
		for (int i = 0; i < ss.length; i++) {
			TrieNode<T> v = node.child(ss[i]);
			if (v == null)
				node = node.addChild(ss[i]);
			else
				node = v;
		}
		// Adding the same string again keeps the node and overwrites its value.
		node.setLeaf(true);
		node.setValue(value);
	}

	public TrieNode<T> bestMatch(char[] ss, int start) {
		return bestMatch(ss, start, ss.length);
	}

	public TrieNode<T> bestMatch(char[] ss, int start, int end) {
		TrieNode<T> node = root;
		TrieNode<T> result = null;
		// Keeps the deepest leaf seen, so with "ab" and "abc" stored, the input "abcd" from 0
		// returns the "abc" node; a missing child stops the walk.
		for (int i = start; i < end; i++) {
			node = node.child(ss[i]);
			if (node == null) {
				break;
			} else if (node.isLeaf()) {
				result = node;
			}
		}
		return result;
	}

	public TrieNode<T> match(char[] ss, int start, int length) {
		TrieNode<T> node = root;
		// A length of 0 returns the root; indexes start..start+length-1 must lie inside ss.
		for (int i = 0; i < length; i++) {
			node = node.child(ss[start + i]);
			if (node == null) {
				return null;
			}
		}
		return node;
	}

}
