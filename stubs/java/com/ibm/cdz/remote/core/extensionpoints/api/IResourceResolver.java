// Stand-in for the host's remote C/C++ editor: finds the resources that a source includes.
package com.ibm.cdz.remote.core.extensionpoints.api;

public interface IResourceResolver {
}
