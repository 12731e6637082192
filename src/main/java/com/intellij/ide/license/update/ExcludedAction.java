package com.intellij.ide.license.update;

import com.intellij.ide.license.LicenseSource;

/**
 * A licence source whose licence is not recorded
 */
public interface ExcludedAction extends LicenseSource {
}
