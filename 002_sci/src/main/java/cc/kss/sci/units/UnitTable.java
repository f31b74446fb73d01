/*
 * Registry of all units, their classifications and the unit systems, each kept in insertion order;
 * entries come only through the package-level add methods, and name lookups throw NoSuchUnit when
 * nothing is found.
 */
package cc.kss.sci.units;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class UnitTable {

	private Set _classifications;
	private Map _uoms;
	private Map _unitSystems;

	public UnitTable() {
		_classifications = new LinkedHashSet();
		_uoms = new LinkedHashMap();
		_unitSystems = new LinkedHashMap();
	}

	// the set should be immutable
	public Set getClassifications() {
		return Collections.unmodifiableSet(_classifications);
	}

	public Collection getUOMs() {
		return Collections.unmodifiableCollection(_uoms.values());
	}

	public UOM getUOM(String name) throws NoSuchUnit {
		UOM ret = (UOM)_uoms.get(name);
		if(ret == null) throw new NoSuchUnit("This unit table does not contain the unit " + name + ".");
		return ret;
	}

	public Set getUnitSystems() {
		// The set holds map entries from system name to UnitSystem, not the UnitSystem objects
		// themselves.
		return Collections.unmodifiableSet(_unitSystems.entrySet());
	}

	public UnitSystem getUnitSystem(String name) throws NoSuchUnit {
		UnitSystem ret = (UnitSystem)_unitSystems.get(name);
		if(ret == null) throw new NoSuchUnit("This unit table does not contain the unit system " + name + ".");
		return ret;
	}

	//
	// Package Access
	//
	void addUOM(UOM u) {
		if(!_classifications.contains(u.getClassification())) _classifications.add(u.getClassification());
		_uoms.put(u.getName(), u);
	}

	void addUnitSystem(UnitSystem u) {
		// A second system with a name already in use is ignored, unlike addUOM, where a repeated
		// unit name replaces the earlier unit.
		if(!_unitSystems.containsKey(u.getName())) _unitSystems.put(u.getName(), u);
	}
}
