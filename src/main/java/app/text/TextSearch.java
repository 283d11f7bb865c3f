/*
 * Substring search over CharSequences, case-sensitive or not. contains uses String.indexOf in the
 * plain String case and otherwise indexOf, which walks a range of start positions forward or
 * backward and tests each one, char by char or through regionMatches when both values are Strings.
 * regionMatches and startsWith delegate to String, choosing the ignore-case overload only when
 * asked. Mask bit 16 turns off backward search in indexOf, and bit 2 turns off ignoreCase in
 * startsWith.
 */
package app.text;

import app.lang.internal.NullChecks;
import app.ranges.AscendingRange;
import app.ranges.StepRange;

  public abstract class TextSearch extends TextSearchExtras {

    public static final boolean contains(CharSequence receiver, CharSequence other, boolean ignoreCase) {
      if (receiver == null) {
        NullChecks.throwParameterIsNull("receiver$0");
        throw null;
      }
      if (other == null) {
        NullChecks.throwParameterIsNull("other");
        throw null;
      }
      if (other instanceof String) {
          String string = (String) other;
          // String.indexOf is used only when the search is case-sensitive and both values are
          // Strings. Otherwise the manual scan in indexOf runs.
          return (!ignoreCase && receiver instanceof String
                  ? ((String) receiver).indexOf(string, 0)
                  : TextSearch.indexOf(receiver, string, 0, receiver.length(), ignoreCase, false, 16)) >= 0;
      }
      return TextSearch.indexOf(receiver, other, 0, receiver.length(), ignoreCase, false, 16) >= 0;
  }

  /**
   * Returns the first start in the range where other matches, or -1; forward searches clamp
   * startIndex up to 0 and endIndex down to the receiver's length, while backward ones clamp
   * startIndex down to the last character and endIndex up to 0, stepping by -1.
   */
  public static int indexOf(CharSequence receiver, CharSequence other, int startIndex, int endIndex, boolean ignoreCase, boolean last, int mask) {
    StepRange indices;
    if ((mask & 16) != 0) {
      last = false;
    }
    if (last) {
      if (receiver == null) {
        NullChecks.throwParameterIsNull("receiver$0");
        throw null;
      }
      int lastCharIndex = receiver.length() - 1;
      if (startIndex > lastCharIndex) {
        startIndex = lastCharIndex;
      }
      if (endIndex < 0) {
        endIndex = 0;
      }
      indices = new StepRange(startIndex, endIndex, -1);
    } else {
      if (startIndex < 0) {
        startIndex = 0;
      }
      int lastIndex = receiver.length();
      if (endIndex > lastIndex) {
        endIndex = lastIndex;
      }
      indices = new AscendingRange(startIndex, endIndex);
    }
    if (!(receiver instanceof String) || !(other instanceof String)) {
      int index = indices.first;
      int rangeEnd = indices.last;
      int step = indices.step;
      // An empty range, such as a forward one whose first exceeds its last, returns -1 before any
      // comparison.
      if (step <= 0 ? index < rangeEnd : index > rangeEnd) {
        return -1;
      }
      while (true) {
        int length = other.length();
        if (receiver == null) {
            NullChecks.throwParameterIsNull("other");
            throw null;
        }
        boolean result;
        compare: {
          // A start too close to the end for the whole pattern to fit counts as no match, so
          // charAt never reads past the receiver.
          if (index >= 0 && other.length() - length >= 0 && index <= receiver.length() - length) {
            int i = 0;
            while (true) {
              if (i >= length) {
                result = true;
                break compare;
              }
              char otherChar = other.charAt(0 + i);
              char receiverChar = receiver.charAt(index + i);
              boolean equals = otherChar == receiverChar;
              if (!equals && ignoreCase) {
                  // Chars count as equal if either their upper-case or lower-case forms agree; a
                  // StringBuilder holding "Hello" searched for "LL" with ignoreCase matches at
                  // index 2.
                  equals = (Character.toUpperCase(otherChar) == Character.toUpperCase(receiverChar)) || (Character.toLowerCase(otherChar) == Character.toLowerCase(receiverChar));
              }
              if (!equals) {
                break;
              }
              i++;
            }
          }
          result = false;
        }
        if (result) {
          return index;
        }
        // The end test comes after the comparison, so the range's last index is itself tried
        // before giving up.
        if (index == rangeEnd) {
          return -1;
        }
        index += step;
      }
    }
    
    int index = indices.first;
    int rangeEnd = indices.last;
    int step = indices.step;
    if (step <= 0 ? index < rangeEnd : index > rangeEnd) {
      return -1;
    }
    // String.regionMatches returns false when the region would run past either string, so starts
    // where other no longer fits are skipped.
    while (!TextSearch.regionMatches((String) other, 0, (String) receiver, index, other.length(), ignoreCase)) {
      if (index == rangeEnd) {
        return -1;
      }
      index += step;
    }
    return index;
  
  }

  public static final boolean regionMatches(String receiver, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase) {
    if (receiver == null) {
      NullChecks.throwParameterIsNull("receiver$0");
      throw null;
    }
    if (other == null) {
      NullChecks.throwParameterIsNull("other");
      throw null;
    }
    if (!ignoreCase) {
        return receiver.regionMatches(thisOffset, other, otherOffset, length);
    }
    return receiver.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
}
  
  public static boolean startsWith(String receiver, String prefix, boolean ignoreCase, int mask) {
    if ((mask & 2) != 0) {
        ignoreCase = false;
    }
    if (receiver == null) {
        NullChecks.throwParameterIsNull("receiver$0");
        throw null;
    }
    if (prefix == null) {
        NullChecks.throwParameterIsNull("prefix");
        throw null;
    }
    if (!ignoreCase)
        return receiver.startsWith(prefix);
    // With ignoreCase, a prefix longer than the receiver yields false from regionMatches rather
    // than an exception.
    return regionMatches(receiver, 0, prefix, 0, prefix.length(), ignoreCase);
}

  }
