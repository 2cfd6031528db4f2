package dexter.lexter;

import dexter.grammar.Grammar;
import dexter.grammar.TerminalSym;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Token lexer. Criteria for choosing the token to emit:
 * 1- The token with the longest match is emitted. (maximal munch)
 * 2- EOF is automatically emitted by this lexer.
 *
 * The lexer produces QualifiedTokens, which contain the additional information
 * about location in source input. See {@link dexter.lexter.QualifiedToken}.
 *
 */
public class Lexter {

    /**
     * Also holds skip patterns, so getTerminals returns them too.
     */
    HashSet<TerminalSym> terminals = new HashSet<>();

    List<RegexTerminalSym> patternList = new ArrayList<RegexTerminalSym>();
    /**priority terminals */
    List<KeywordTerminalSym> keywordList = new ArrayList<>();
    List<RegexTerminalSym> skipPatternList = new ArrayList<>();



    /** Last tokens to be looked for (but they can still match before any other if they match a valid substring) */
    HashSet<TerminalSym> trylast = new HashSet<TerminalSym>();

    /** current position at source input */
    int pointer,
           row,
            col;
    String input;
    String lines[];

    /**skip is any number of whitespaces*/
    Pattern skip = Pattern.compile("\\s+");

    /** Token returned once the input is exhausted. */
    private QualifiedToken qualifiedEOF;

    /**
     * Sets the source input and resets the position.
     * @param input
     */
    public void setInput(String input){
        pointer = 0;
        row     = 0;
        col     = 0;
        this.input = input;
        // Trailing empty lines are kept, so for "a\nb\n" lines is ["a","b",""] and EOF
        // sits at row 3, col 0.
        lines = input.split("\r\n|\r|\n", -1);
        // Rebuilt on every setInput, so skips added later take effect on the next input.
        skip = Pattern.compile(joinSkipPatterns());
        qualifiedEOF = new QualifiedToken(Grammar.EOF, Grammar.EOF.toString(), lines.length,
                lines[lines.length-1].length(), new KeywordMatch("")){
            public String toString(){
                return Grammar.EOF.toString();
            }
        };
    }

    private String joinSkipPatterns(){
        // With no skip patterns the current pattern (whitespace by default) is kept.
        if(skipPatternList.isEmpty())
            return skip.toString();

        // Skip patterns replace the whitespace default rather than add to it: "\\s+" and "#.*"
        // give "(\\s+|#.*)*", and one match covers a run of them.
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        int size = skipPatternList.size();
        for(int i = 0; i < size-1; i++){
            RegexTerminalSym s = skipPatternList.get(i);
            sb.append(s.getPattern().toString());
            sb.append("|");
        }
        sb.append(skipPatternList.get(size-1).getPattern().toString());
        sb.append(")*");
        return sb.toString();
    }

    public Lexter add(RegexTerminalSym r){
        patternList.add(r);
        terminals.add(r);
        return this;
    }

    public Lexter add(KeywordTerminalSym s) {
        keywordList.add(s);
        terminals.add(s);
        return this;
    }

    public Lexter addKeyword(String k){
        KeywordTerminalSym s = new KeywordTerminalSym(k);
        keywordList.add(s);
        terminals.add(s);
        return this;
    }

    /**
     * Add a regex to this lexer.
     * @param regex
     * @return
     */
    public Lexter addRegex(String regex){
        RegexTerminalSym s = new RegexTerminalSym(regex);
        patternList.add(s);
        terminals.add(s);
        return this;
    }

    /**add a regex pattern to be skipped during tokenization*/
    public Lexter addSkip(String regex) {
        RegexTerminalSym s = new RegexTerminalSym(regex);
        skipPatternList.add(s);
        terminals.add(s);
        return this;
    }

    @Deprecated
    public Lexter add(TerminalSym tokenId, String regex){
        patternList.add(new RegexTerminalSym(tokenId,regex));
        terminals.add(tokenId);
        return this;
    }

    @Deprecated
    public Lexter addLast(TerminalSym tokenId, String regex){
        trylast.add(tokenId);
        add(tokenId, regex);
        return this;
    }


 private int countLineFeeds(String sourceString) {

	 // Counts only '\n', so a lone '\r' is not a line end here; null gives -1.
	 if (sourceString == null) {
		 return -1;
	 }

	 int count = 0;

	 for (int i = 0; i < sourceString.length(); i++) {

		 char c = sourceString.charAt(i);

		 if (c == '\n') {
			 count++;
		 }
	 }
	 return count;
 }


    Pattern newLines = Pattern.compile("\r\n|\r|\n");
    /**
     * Returns the number of line ends found in source.
     * There is always one more line than line ends.
     * @param source
     * @return
     */
    public int countNewlines(String source)
    {
        // "\r\n" counts once: "a\r\nb\rc" gives 2.
        Matcher m = newLines.matcher(source);
        int lines = 0;
        while(m.find())
        {
            lines++;
        }

        return lines;
    }

    private boolean updatePointers(String token){
        int sizeOfToken = token.length();
        int nLines = countNewlines(token);
        pointer += sizeOfToken;
        // For "ab\ncd" row grows by 1 and col becomes 5 - 2 - 1 = 2, the length after the last line end.
        if(nLines > 0){
            row += nLines;
            col = token.length() - Math.max(token.lastIndexOf('\n'), token.lastIndexOf('\r')) - 1;
        } else
            col += token.length();
        return false;
    }


    /**
     * Returns the next token, or the EOF token at the end of the input.
     * @return
     */
    public TerminalSym getNextToken() {
        // Keywords come first so a regex of equal length cannot displace them.
        ArrayList<TerminalSym> list = new ArrayList<>(keywordList);
        list.addAll(patternList);
        return getNextToken(list);
    }

    /**
     * Returns the next token among the given terminals, or the EOF token at the end of the input.
     * @return {@link QualifiedToken a qualified version for the token}
     */
    public TerminalSym getNextToken(Collection<TerminalSym> terminalSyms) {

        boolean repeat;
        String currentSubstring;

        // Once input is consumed every call returns the same EOF token.
        if(pointer >= input.length())
            return qualifiedEOF;

        //Remove possible skipped content
        try{
            // One skip match is consumed per call; the starred joined pattern lets that match span
            // several skips.
            do{
                repeat = false;
                currentSubstring = input.substring(pointer);
                Matcher mskip = skip.matcher(currentSubstring);
                if(mskip.lookingAt()) {
                    updatePointers(mskip.group());
                }
            } while(repeat);
        } catch (IllegalStateException e) {
        }

        // Input may end in skipped content.
        if(pointer >= input.length())
            return qualifiedEOF;

        //Find token
        currentSubstring = input.substring(pointer);
        int longestMatchLen = 0;
        CharSequence longestMatchStr = null;

        TerminalSym longestMatchSym = null;
        Matcher longestMatchMatcher = null;
        boolean hasEpsilon = false;

        // Moves trylast terminals to the end of the caller's collection, which is modified in
        // place; in an unordered collection their position is not guaranteed.
        if(terminalSyms.removeAll(trylast)){
            terminalSyms.addAll(trylast);
        }

        for (TerminalSym tokenId : terminalSyms) {

            // Epsilon is never matched against text; it only allows an empty result when nothing
            // else matches.
            if(tokenId == Grammar.EPSILON){
                hasEpsilon = true;
                continue;
            }

            if (tokenId instanceof RegexTerminalSym) {
                Matcher m = ((RegexTerminalSym) tokenId).getPattern().matcher(currentSubstring);
                if (m.lookingAt()) {
                    /* We still need to check the token's length */
                    CharSequence matched = currentSubstring.subSequence(0, m.end());
                    int l = matched.length();
                    /** CONFLICT HANDLING **/
                    if (l > longestMatchLen) {
                        longestMatchLen = l;
                        longestMatchStr = matched;
                        longestMatchSym = tokenId;
                        longestMatchMatcher = m;
                    }
                }
            } else{
                //this is a keyword token
                String keyword = tokenId.toString();
                if(currentSubstring.startsWith(keyword)){
                    // Greater or equal: a keyword replaces an equal-length earlier match, so
                    // keywords beat regexes and the later keyword wins a tie.
                    if(keyword.length() >= longestMatchLen){
                        longestMatchLen = keyword.length();
                        longestMatchStr = keyword;
                        longestMatchSym = tokenId;
                        longestMatchMatcher = null;
                    }
                }
            }

        }

        // Zero-length matches count as no match.
        if (longestMatchLen > 0) {

            // Row is reported 1-based; the token carries its start position because pointers
            // advance afterwards.
            QualifiedToken tok = new QualifiedToken(longestMatchSym, longestMatchStr.toString(), row+1, col,
                    longestMatchMatcher != null? longestMatchMatcher.toMatchResult():
                            new KeywordMatch(longestMatchStr.toString()));

            //update to point to the end of the token
            updatePointers(longestMatchStr.toString());

            return tok;
        } else {

            /** All elements of the sequence have been tested, and none of the tokenIds has matched. */
            if(hasEpsilon)
                return new QualifiedEpsilon(row,col);

            /** Unknown token: report it up to the next whitespace */
            if(input.length() >= pointer){
                // Text up to the first whitespace becomes the unexpected token; pointers are not
                // advanced, so a repeated call returns it again.
                String unknownTokenString = currentSubstring.split("\\s")[0];
                return new QualifiedToken(new UnexpectedTerminalSym(unknownTokenString), unknownTokenString,
                        row+1, col, new KeywordMatch(unknownTokenString));
            }

            return qualifiedEOF;
        }
    }

    public List<TerminalSym> getTerminals() {
        // A copy; order follows the HashSet and is unspecified.
        return new ArrayList<>(terminals);
    }

    class QualifiedEpsilon extends QualifiedToken {
        QualifiedEpsilon(int row, int col) {
            super(Grammar.EPSILON,"", row,col, new KeywordMatch(""));
        }

        public boolean equals(Object that) {
            // Equal to anything whose hash code matches EPSILON's, including EPSILON itself.
            return hashCode() == that.hashCode();
        }

        @Override
        public int hashCode() {
            return Grammar.EPSILON.hashCode();
        }
    }
}
