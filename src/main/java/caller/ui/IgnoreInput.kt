/*
 * Shared String callback that does nothing with its argument.
 */
package caller.ui

val IgnoreInput: (String) -> Unit = {}
