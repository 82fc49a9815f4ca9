package com.bytedance.adsdk.expr.core.util;

/**
 * Character classes of the expression grammar.
 */
public class CharUtils {

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isOperatorChar(char c) {
        switch (c) {
            case '+':
            case '-':
            case '*':
            case '/':
            case '%':
            case '=':
            case '!':
            case '<':
            case '>':
            case '&':
            case '|':
            case '?':
            case ':':
                return true;
            default:
                return false;
        }
    }

    public static boolean isIdentifierStart(char c) {
        return Character.isLetter(c) || c == '_' || c == '$';
    }

    public static boolean isIdentifierPart(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '.';
    }
}
