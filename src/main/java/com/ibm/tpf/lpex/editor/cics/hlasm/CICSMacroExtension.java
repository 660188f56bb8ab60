/*
 * Provides the CICS macro definitions for HLASM editing. The macro file is loaded on the first
 * call and then cached. On every call the CICS level is read from the preference store, and the
 * file is told about it only when it changes.
 */
package com.ibm.tpf.lpex.editor.cics.hlasm;

import com.ibm.lpex.hlasm.macroFiles.CicsMacroFile;
import com.ibm.lpex.hlasm.macroFiles.IHLAsmBaseMacroAddition;
import com.ibm.lpex.hlasm.macroFiles.IMacroFile;
import com.ibm.tpf.lpex.editor.TPFEditorPlugin;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.rse.ui.SystemBasePlugin;

public class CICSMacroExtension implements IHLAsmBaseMacroAddition {
	
	private static final String HLASM_CICS_VERSION = "HLASM_CICS_COMBO";
	
	public static int CICS_DEF = 0;
	public static int CICS_31 = 31;
	public static int CICS_32 = 32;
	public static int CICS_41 = 41;
	public static int CICS_42 = 42;
	public static int CICS_51 = 51;
	
	private CicsMacroFile _macroFile; //will be cached
	private int _cicsVersion;
	
	@Override
	public IMacroFile getLoadedMacroMap() {
		
		try{
			if (_macroFile == null){
				_macroFile = new CicsMacroFile("%TPFSHARE%/cicshlasm.dat"); //$NON-NLS-1$
				_macroFile.load(new NullProgressMonitor());										
			}
			
			//set the correct level of CICS based on the preference for lookup and other methods
			IPreferenceStore store = TPFEditorPlugin.getDefault().getPreferenceStore();
			// The preference holds a combo index from 0 to 4, which is mapped to a CICS level
			// number.
			int newCicsVersion = convertVersion(store.getInt(HLASM_CICS_VERSION));
			
			//only notify the file if there's actually been a change
			if (newCicsVersion != _cicsVersion){
				_cicsVersion = newCicsVersion;
				_macroFile.setCicsVerion(newCicsVersion);
			}
			
		}catch (Exception e){
			SystemBasePlugin.logError("Unexpected error in macro init", e);
		}
		
		//return the load macro file
		return _macroFile;		
	}
	
	private int convertVersion(int cicsLevel){
		
		switch(cicsLevel){
			case 0: 
				return CICS_31; 
			case 1:
				return CICS_32;
			case 2:
				return CICS_41;
			case 3:
				return CICS_42;
			case 4:
				return CICS_51;			
			// Any index outside 0 to 4 falls back to CICS_DEF (0).
			default:
				return CICS_DEF;				
		}
	}
}
