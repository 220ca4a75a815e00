/*
 * Checked exception with no fields, message or constructors of its own.
 */
package com.library.util.permission;

public class PermissionDeniedException extends Exception {
}
