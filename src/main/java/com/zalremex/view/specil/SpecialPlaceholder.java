/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zalremex.view.specil;

class SpecialPlaceholder {
}
