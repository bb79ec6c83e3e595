/*
 * Read-only holder for one property's name, its current and previous values and its Hibernate
 * type, built by AuditEntity.buildStates; previous is null for inserts and deletes.
 */
package br.com.zalleto.sip.business.util.log;

import org.hibernate.type.Type;

public class AuditEntityState {

	private final String property;
	private final Object current;
	private final Object previous;
	private final Type type;

	public AuditEntityState(String property, Object current, Object previous, Type type) {
		this.property = property;
		this.current = current;
		this.previous = previous;
		this.type = type;
	}

	public String getProperty() {
		return property;
	}

	public Object getCurrent() {
		return current;
	}

	public Object getPrevious() {
		return previous;
	}

	public Type getType() {
		return type;
	}

}
