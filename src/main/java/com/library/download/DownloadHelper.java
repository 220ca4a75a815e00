/*
 * Declares a public class in the download package with no fields or methods.
 */
package com.library.download;

public class DownloadHelper {

}
