// Generated code stand-in: the app-level mapper that the Android build's data-binding compiler
// writes and that androidx.databinding.DataBindingUtil instantiates. It merges the app's mapper,
// which lists each module's mapper in collectDependencies(). The app's mapper is named by class
// (MergedDataBinderMapper loads it when a binding is first asked for) so that this file compiles
// while the app shell is out of the build; the data centre's mapper is added directly, so that its
// data-binding screens work either way (the merged mapper adds each mapper class once).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.solretro.moduledatacentersecondary.DataBinderMapperImpl());
        addMapper("com.normevik.elink.DataBinderMapperImpl");
    }
}
