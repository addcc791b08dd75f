/*
 * Declares no fields or methods, so it carries no state or behaviour.
 */
package com.zalremex.ui.common;

class EmptyPlaceholder {
}
