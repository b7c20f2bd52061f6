// Generated code stand-in: the app-level mapper that the Android build's data-binding compiler
// writes and that androidx.databinding.DataBindingUtil instantiates. It merges the app's mapper,
// which lists each module's mapper in collectDependencies(). The mappers are added by class name
// (MergedDataBinderMapper loads them when first needed) so that parts not yet in the build are
// skipped; the data centre's own mapper is named too, so that its data-binding screens work while
// the app shell is out of the build (the merged mapper adds each class once).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.normevik.elink.DataBinderMapperImpl");
        addMapper("com.solretro.moduledatacentersecondary.DataBinderMapperImpl");
    }
}
