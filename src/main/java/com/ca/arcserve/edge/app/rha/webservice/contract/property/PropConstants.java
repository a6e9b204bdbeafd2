package com.ca.arcserve.edge.app.rha.webservice.contract.property;

/**
 * Constants of the scenario property model: the value types of properties and the ids of the
 * objects of a property tree.
 */
public class PropConstants
{
	public static enum PropType
	{
		TYPE_BOOLEAN_T,
		TYPE_INTEGER_T,
		TYPE_STRING_T,
		TYPE_TEXT_T,
		TYPE_ENUM_T,
		TYPE_MULTIENTRY_STRING_T,
		TYPE_MULTIENTRY_NUMBER_T,
		TYPE_MULTIENTRY_IP_T,
		TYPE_MULTIENTRY_IPMASK_T,
		TYPE_SCHEDULER_T,
		TYPE_BANDWIDTH_T,
		TYPE_EMAIL_AUTH_T
	}

	/**
	 * Object ids. getValue gives the number under which a whole-object change is recorded; the
	 * numbers stay clear of host indexes, which are recorded in the same maps.
	 */
	public static enum XmcObjectIds
	{
		SCENARIO_T(101),
		HOST_T(102),
		ROOT_DIR_T(103),
		REG_KEYS_LIST(104),
		MONITOR_SERVICE_LIST_T(105),
		SCHEDULER_T(106),
		BANDWIDTH_T(107),
		EXTERNAL_T(108),
		HYPER_V_VIRTUAL_NETWORK_MAPPING_T(109),
		P2V_volumes_info(110),
		P2V_basic_machine_info(111);

		private int value;

		private XmcObjectIds(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return value;
		}
	}
}
