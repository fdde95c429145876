/* Stand-in for Vinyl's @Record annotation (not served here). The app's *Record classes are
 * written by hand, so nothing processes it; it only marks the model interfaces. */
package com.madebyatomicrobot.vinyl.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Record {
}
