/*
 * Pretty-prints JSON text for logs in a single pass. It tracks nesting depth and whether it is
 * inside a string literal. It breaks lines after opening brackets and commas and before closing
 * brackets, and indents four spaces per level. Whitespace outside strings is dropped.
 */
package com.norronor.pocketsuperman.utils.common;

/**
 * 把 JSON 字符串缩进排版，给日志看。逐字符处理，不解析，所以不是合法 JSON 也不会抛异常。
 */
public class JsonFormat {

    private static final String INDENT = "    ";

    public static String format(String json) {
        if (json == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        int level = 0;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            // Inside a string each character is copied unchanged. A backslash also copies the next
            // character, so an escaped quote does not end the string.
            if (inString) {
                sb.append(c);
                if (c == '\\' && i + 1 < json.length()) {
                    sb.append(json.charAt(++i));
                } else if (c == '"') {
                    inString = false;
                }
                continue;
            }
            switch (c) {
                case '"':
                    inString = true;
                    sb.append(c);
                    break;
                case '{':
                case '[':
                    sb.append(c).append('\n');
                    level++;
                    indent(sb, level);
                    break;
                case '}':
                case ']':
                    // A closing bracket goes on a new line one level out. Example: {"a":1} becomes
                    // "{", then a line of four spaces followed by "a": 1, then "}". A stray closer
                    // makes level negative, and indent then writes no spaces.
                    sb.append('\n');
                    level--;
                    indent(sb, level);
                    sb.append(c);
                    break;
                case ',':
                    sb.append(c).append('\n');
                    indent(sb, level);
                    break;
                case ':':
                    sb.append(": ");
                    break;
                // Whitespace outside strings is thrown away, because line breaks and indentation
                // are rebuilt from the structure.
                case ' ':
                case '\t':
                case '\n':
                case '\r':
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    private static void indent(StringBuilder sb, int level) {
        for (int i = 0; i < level; i++) {
            sb.append(INDENT);
        }
    }
}
