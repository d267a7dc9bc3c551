/*
 * Pretty-prints JSON in a single pass over its characters. Braces and brackets open or close an
 * indent level, commas start a new line at the current level, and whitespace outside strings is
 * dropped.
 */
package com.galdetor.forum.base.retrofit;

/**
 * Indents a JSON text for the request and response logs; text that is not JSON comes back as it is.
 */
public class LogJsonUtil {

    public static String formatJson(String json) {
        if (json == null) {
            return null;
        }
        String trimmed = json.trim();
        // The input is checked in trimmed form but returned untrimmed when it is not JSON.
        if (!trimmed.startsWith("{") && !trimmed.startsWith("[")) {
            return json;
        }
        StringBuilder out = new StringBuilder();
        int level = 0;
        boolean inString = false;
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            // A quote preceded by a backslash is treated as part of a string, so it does not
            // toggle the string state.
            if (c == '"' && (i == 0 || trimmed.charAt(i - 1) != '\\')) {
                inString = !inString;
            }
            // String contents, quotes included, are copied unchanged, which keeps the spaces
            // inside values.
            if (inString) {
                out.append(c);
                continue;
            }
            switch (c) {
                case '{':
                case '[':
                    out.append(c).append('\n');
                    indent(out, ++level);
                    break;
                case '}':
                case ']':
                    out.append('\n');
                    // Example: {"a":1} gives "{", then a line of four spaces followed by "a":1,
                    // then "}" back at level 0.
                    indent(out, --level);
                    out.append(c);
                    break;
                case ',':
                    out.append(c).append('\n');
                    indent(out, level);
                    break;
                default:
                    if (!Character.isWhitespace(c)) {
                        out.append(c);
                    }
            }
        }
        return out.toString();
    }

    private static void indent(StringBuilder out, int level) {
        for (int i = 0; i < level; i++) {
            out.append("    ");
        }
    }
}
