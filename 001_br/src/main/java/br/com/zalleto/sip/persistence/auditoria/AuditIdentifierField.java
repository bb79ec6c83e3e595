/*
 * Marker annotation for fields or methods, retained at runtime and without attributes, so
 * reflection can find which members carry it.
 */
package br.com.zalleto.sip.persistence.auditoria;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface AuditIdentifierField {     
}
