/*
 * Declares an empty class with no fields or methods.
 */
package com.lantaren.firstfinancial;

public class UrlMapping {
}
