/*
 * Holds one audit event: the affected entity, its SiplogAction, the user code, the IP address, a
 * map of per-property states and the moment the object was built. The static factories choose the
 * action: INCLUIU, ALTEROU or EXCLUIU for entity changes, with states built from Hibernate's
 * parallel arrays, and LOGIN or LOGOUT with no entity and no states. buildStates pairs each
 * property name with its current value, its previous value and its Hibernate type.
 */
package br.com.zalleto.sip.business.util.log;

import br.com.zalleto.sip.persistence.entity.SiplogAction;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.hibernate.type.Type;

public class AuditEntity {

	private final Object entity;
	private final SiplogAction action;
	private final Integer usuario;
	private final String ipAddress;
	private final Date dataHora;
	/**
	 * Keyed by property name; null for login and logout events, so callers of getStates must
	 * handle null.
	 */
	private Map<String, AuditEntityState> states;

	/**
	 * usuarioId is stored in the usuario field; dataHora is set at construction, not when the
	 * event is later registered.
	 */
	public AuditEntity(Object entity, SiplogAction action, Integer usuarioId, String ipAddress, Map<String, AuditEntityState> states) {
		this.entity = entity;
		this.action = action;
		this.usuario = usuarioId;
		this.ipAddress = ipAddress;
		this.states = states;
		// The time of the change: the log's date and hour, which the change-log routes search by.
		this.dataHora = new Date();
	}

	/**
	 * Returns the map itself, not a copy, so changes made by a caller alter this event's states.
	 */
	public Map<String, AuditEntityState> getStates() {
		return this.states;
	}

	public Object getEntity() {
		return entity;
	}

	public SiplogAction getAction() {
		return action;
	}

	public Integer getUsuario() {
		return usuario;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public Date getDataHora() {
		return dataHora;
	}

	/**
	 * An insert has no earlier values, so passing null as previous leaves every state's previous
	 * value null.
	 */
	public static AuditEntity createInsert(Object entity, String[] properties, Object[] currents, Type[] types, Integer usuarioId, String ipAddress) {
		return new AuditEntity(entity, SiplogAction.INCLUIU, usuarioId, ipAddress, AuditEntity.buildStates(properties, currents, null, types));
	}

	public static AuditEntity createUpdate(Object entity, String[] properties, Object[] currents, Object[] previous, Type[] types, Integer usuarioId, String ipAddress) {
		return new AuditEntity(entity, SiplogAction.ALTEROU, usuarioId, ipAddress, AuditEntity.buildStates(properties, currents, previous, types));
	}

	/**
	 * A delete records the removed entity's last values as currents, with previous null.
	 */
	public static AuditEntity createDelete(Object entity, String[] properties, Object[] currents, Type[] types, Integer usuarioId, String ipAddress) {
		return new AuditEntity(entity, SiplogAction.EXCLUIU, usuarioId, ipAddress, AuditEntity.buildStates(properties, currents, null, types));
	}

	public static AuditEntity createLogin(Integer usuarioId, String ipAddress) {
		return new AuditEntity(null, SiplogAction.LOGIN, usuarioId, ipAddress, null);
	}

	public static AuditEntity createLogout(Integer usuarioId, String ipAddress) {
		return new AuditEntity(null, SiplogAction.LOGOUT, usuarioId, ipAddress, null);
	}

	/**
	 * The arrays are parallel: index i of each describes the same property, so currents, types
	 * and, when given, previous must be at least as long as properties. With properties
	 * {"status","total"}, currents {"A",30} and previous {"B",30}, the map holds status → (A, B)
	 * and total → (30, 30). A repeated property name keeps only its last entry.
	 */
	public static Map<String, AuditEntityState> buildStates(String[] properties, Object[] currents, Object[] previous, Type[] types) {
		Map<String, AuditEntityState> states = new HashMap<>();
		if (previous == null) {
			for (int i = 0; i < properties.length; i++) {
				states.put(properties[i], new AuditEntityState(properties[i], currents[i], null, types[i]));
			}
		} else {
			for (int i = 0; i < properties.length; i++) {
				states.put(properties[i], new AuditEntityState(properties[i], currents[i], previous[i], types[i]));
			}
		}
		return states;
	}

}
