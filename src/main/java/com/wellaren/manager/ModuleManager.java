/*
 * Keeps the module list from the settings and tracks which module is current.
 */
package com.wellaren.manager;

import com.wellaren.data.Module;

import java.util.ArrayList;
import java.util.List;

/**
 * The modules of the app settings. The first one is selected until another is picked.
 */
public final class ModuleManager {
    public List<Module> modules = new ArrayList<Module>();
    private Module selectedModule;

    public Module getSelectedModule() {
	// Falls back to the first module while none is picked; with an empty list, get(0) throws
	// IndexOutOfBoundsException.
	return selectedModule != null ? selectedModule : modules.get(0);
    }

    public void selectModule(Module module) {
	selectedModule = module;
    }

    public Module getModule(long id) {
	// Linear search by id; returns null when no module matches.
	for (Module module : modules) {
	    if (module.id == id) {
		return module;
	    }
	}
	return null;
    }
}
