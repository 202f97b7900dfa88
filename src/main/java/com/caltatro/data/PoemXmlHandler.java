/*
 * SAX handler that turns each "node" element into a Poem. Text under "title", "auth", "type" and
 * "content" is appended to the matching field, and text under "desc" goes into a builder. The
 * builder becomes the description when the node closes, and the node is then added to the list.
 * Matching uses localName, so the parser must be namespace-aware.
 */
package com.caltatro.data;

import com.caltatro.pojo.Poem;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class PoemXmlHandler extends DefaultHandler {
    /**
     * Set at each start tag and cleared at each end tag, so whitespace between child elements
     * matches no field and is dropped.
     */
    private String currentTag;
    private ArrayList<Poem> poems;
    /**
     * Recreated at every start tag, so the description keeps only the desc text read since the
     * last element opened inside the node.
     */
    private StringBuilder descBuilder;
    private Poem currentPoem;

    public ArrayList<Poem> getPoems() {
        return poems;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may deliver one element's text in several chunks, so each field appends them.
        String text = new String(ch, start, length);
        if ("title".equals(currentTag)) {
            currentPoem.setTitle(append(currentPoem.getTitle(), text));
        } else if ("auth".equals(currentTag)) {
            currentPoem.setAuthor(append(currentPoem.getAuthor(), text));
        } else if ("type".equals(currentTag)) {
            currentPoem.setType(append(currentPoem.getType(), text));
        } else if ("content".equals(currentTag)) {
            currentPoem.setContent(append(currentPoem.getContent(), text));
        } else if ("desc".equals(currentTag)) {
            descBuilder.append(text);
        }
    }

    private static String append(String field, String text) {
        // The first chunk finds the field null and becomes its whole value.
        return field == null ? text : field + text;
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (localName.equals("node")) {
            // Both references are cleared, so text outside any node matches nothing and the next
            // node starts fresh.
            currentPoem.setDescription(descBuilder.toString());
            poems.add(currentPoem);
            descBuilder = null;
            currentPoem = null;
        }
        currentTag = null;
    }

    @Override
    public void startDocument() {
        // The list exists only after parsing starts; before that, getPoems returns null.
        poems = new ArrayList<>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (localName.equals("node")) {
            currentPoem = new Poem();
        }
        currentTag = localName;

        descBuilder = new StringBuilder();
    }
}
