/*
 * Presents a keyword's text as a regex MatchResult with a single group 0 that spans the whole text
 * from 0 to its length; each index method goes through group(int), which rejects any other group.
 */
package dexter.lexter;

import java.util.regex.MatchResult;

/**
 * The match of a whole keyword, where a regex terminal would give its Matcher's result.
 */
public class KeywordMatch implements MatchResult {

    private final String text;

    public KeywordMatch(String text) {
        this.text = text;
    }

    @Override
    public int start() {
        return start(0);
    }

    @Override
    public int start(int group) {
        // Called only for its check, so start(1) throws just as group(1) does.
        group(group);
        return 0;
    }

    @Override
    public int end() {
        return end(0);
    }

    @Override
    public int end(int group) {
        return group(group).length();
    }

    @Override
    public String group() {
        return group(0);
    }

    @Override
    public String group(int group) {
        if (group != 0)
            throw new IndexOutOfBoundsException("No group " + group);
        return text;
    }

    @Override
    public int groupCount() {
        return 0;
    }
}
