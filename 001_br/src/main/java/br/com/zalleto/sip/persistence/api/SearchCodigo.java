/*
 * Field-only marker annotation kept at runtime with no attributes, so only its presence is visible
 * through reflection.
 */
package br.com.zalleto.sip.persistence.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SearchCodigo {
}
