/*
 * Wraps a compiled java.util.regex.Pattern and splits text around its matches. The constructor
 * compiles once, so a bad pattern fails there with PatternSyntaxException, and split and toString
 * reuse the stored pattern.
 */
package app.text;

import app.collections.Lists;
import app.lang.internal.NullChecks;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Represents an immutable regular expression that can be used for
 * pattern-matching against character sequences. The pattern is expected to be
 * in the format regularly used by the Java Pattern class. Matching is done
 * case-sensitively.
 */
public final class Regex implements Serializable {

  public final Pattern nativePattern;

  public Regex(String pattern) {
    if (pattern == null) {
      NullChecks.throwParameterIsNull("pattern");
      throw null;
    }

    Pattern compile = Pattern.compile(pattern);
    NullChecks.checkExpressionNotNull(compile, "Pattern.compile(pattern)");
    this.nativePattern = compile;
  }

  public final List<String> split(CharSequence input, int limit) {
    if (input == null) {
      NullChecks.throwParameterIsNull("input");
      throw null;
    }
    // A limit of 0 means no cap on the number of parts; a positive limit caps it.
    if (limit < 0)
        throw new IllegalArgumentException(("Limit must be non-negative, but was " + limit + '.').toString());
    Matcher matcher = nativePattern.matcher(input);
    // With no match, or a limit of 1, the whole input comes back as a one-element list.
    if (!matcher.find() || limit == 1)
        return Lists.listOf(input.toString());
    ArrayList<String> parts = new ArrayList<String>(limit > 0 && limit <= 10 ? limit : 10);
    int index = 0;
    // Each match ends one part and trailing empty parts are kept, so splitting "a," on a comma
    // gives "a" and an empty string.
    do {
        parts.add(input.subSequence(index, matcher.start()).toString());
        index = matcher.end();
        // Stopping at limit - 1 parts leaves room for the remainder: "a,b,c" split on a comma with
        // limit 2 gives "a" and "b,c".
        if (limit >= 0 && parts.size() == limit - 1)
            break;
    } while (matcher.find());
    parts.add(input.subSequence(index, input.length()).toString());
    return parts;
  }

  @Override public String toString() {
    String string = nativePattern.toString();
    NullChecks.checkExpressionNotNull(string, "nativePattern.toString()");
    return string;
  }
  
  
  
}
