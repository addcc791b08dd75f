/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zalremex.app.baseStruct;

class ReservedStub {
}
