/*
 * Declares an empty package-private class with no members.
 */
package com.zalremex.net.request2;

class EmptyMarker {

}
