// Stand-in for the annotations library's NotNull, written here: marks a value that is never null.
package org.jetbrains.annotations;

import java.lang.annotation.Documented;

@Documented
public @interface NotNull {
}
