/*
 * An empty package-private class with no fields or methods.
 */
package com.zalremex.view;

class ChartPlaceholder {
}
