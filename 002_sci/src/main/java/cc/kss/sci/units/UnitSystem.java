/*
 * Groups units of measure under a named system, keyed by unit name, and records for each
 * classification a primary unit, the first unit added with it. Units enter only through the
 * package-level addUOM; lookups throw NoSuchUnit for unknown names or classifications, and the
 * getters return unmodifiable views that still reflect later additions. Linked maps keep insertion
 * order.
 */
package cc.kss.sci.units;

import cc.kss.util.StringUtils;
import cc.kss.util.container.SubCollection;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class UnitSystem {

	private final String _name;
	private final String _description;
	private Map _classifications;
	private Map _uoms;

	public UnitSystem(String name) throws IllegalArgumentException {
		this(name, null);
	}

	public UnitSystem(String name, String description) throws IllegalArgumentException {
		if(StringUtils.empty(name)) throw new IllegalArgumentException("The unit system name is missing.");
		_name = name;
		_description = description;
		_classifications = new LinkedHashMap();
		_uoms = new LinkedHashMap();
	}

	public String getName() {
		return _name;
	}

	public String getDescription() {
		return _description;
	}

	// the set should be immutable
	public Set getClassifications() {
		return Collections.unmodifiableSet(_classifications.keySet());
	}

	public Collection getUOMs() {
		return Collections.unmodifiableCollection(_uoms.values());
	}

	public UOM getUOM(String name) throws NoSuchUnit {
		UOM ret = (UOM)_uoms.get(name);
		if(ret == null)
			throw new NoSuchUnit("The unit system " + _name + " does not contain the unit " + name + ".");
		return ret;
	}

	public UOM getPrimaryUOM(String classification) throws NoSuchUnit {
		UOM ret = (UOM)_classifications.get(classification);
		if(ret == null)
			throw new NoSuchUnit("The unit system " + _name + " contains no units for the classification " + classification + ".");
		return ret;
	}

	public Collection getAllowableUOMs(String classification) {
		if(_classifications.containsKey(classification)) {
			// The view filters all units through IsOfClassification, so it lists just this
			// classification's units, the primary one included.
			return new SubCollection(Collections.unmodifiableCollection(_uoms.values()), new UOM.IsOfClassification(classification));
		} else {
			return Collections.EMPTY_LIST;
		}
	}

	//
	// Package Access
	//
	void addUOM(UOM u) {
		// Only the first unit of a classification becomes primary; a later unit with an existing
		// name replaces the earlier one in _uoms but not as primary.
		if(!_classifications.containsKey(u.getClassification())) _classifications.put(u.getClassification(), u);
		_uoms.put(u.getName(), u);
	}
}
