// Stand-in for Iris's API: says whether a shader pack is in use; the stand-in client draws nothing, so none ever is.
package net.irisshaders.iris.api.v0;

public final class IrisApi {
    private static final IrisApi INSTANCE = new IrisApi();

    private IrisApi() {}

    public static IrisApi getInstance() { return INSTANCE; }

    public boolean isShaderPackInUse() { return false; }
}
