/*
 * Node of Trie: a key character, an optional value, a leaf flag marking the end of a stored
 * string, and children keyed by character. addChild links a new node one level deeper, so the
 * level of a node equals the length of the prefix that reaches it. The root is level 0.
 */
package com.luhuiguo.chinese;

import java.util.HashMap;
import java.util.Map;

public class TrieNode<T> {
    private char key;
    private boolean leaf;
    private T value;
    /**
     * Depth in the trie: 0 for the root, 1 for "a", 2 for "ab"; it is set only through addChild or
     * setLevel.
     */
    private int level = 0;
    private Map<Character, TrieNode<T>> children;

    public TrieNode(char c) {
        key = c;
        children = new HashMap<Character, TrieNode<T>>();
    }

    public TrieNode<T> addChild(char c) {
        TrieNode<T> node = new TrieNode<T>(c);
        node.setLevel(level + 1);
        // put replaces any existing child with the same key, dropping its subtree; Trie.add calls
        // this only when child(c) is null.
        children.put(c, node);
        return node;
    }

    public TrieNode<T> child(char c) {
        return children.get(c);
    }

    public char getKey() {
        return key;
    }

    public int getLevel() {
        return level;
    }

    public T getValue() {
        return value;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setKey(char key) {
        this.key = key;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Gives the key alone, or key:value for nodes that hold a value.
        StringBuilder s = new StringBuilder().append(key);
        if (value != null) {
            s.append(":");
            s.append(value);
        }
        return s.toString();
    }
}
