// Stand-in for ActiveAndroid's @Column (ActiveAndroid is served by no registry): a field stored in
// the column of the same name.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Has no name(); ActiveAndroid's lets the column name differ from the field's.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
}
