/*
 * Array holding the single view id R.id.tvContent.
 */
package org.talleria.vma.resources;

import org.talleria.vachanamrut.R;

public class ResourceIds {
    public static final int ids[] = {R.id.tvContent};
}
