/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zalremex.view.slideview;

class SlidePlaceholder {
}
