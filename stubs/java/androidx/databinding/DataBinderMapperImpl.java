// Generated code stand-in: the app-level mapper that the Android build's data-binding compiler
// writes and that androidx.databinding.DataBindingUtil instantiates. It merges the app's mapper,
// which lists each module's mapper in collectDependencies(). The mappers are added by package name
// (addMapper(String) loads <package>.DataBinderMapperImpl
// when first needed) so that parts not yet in the build are
// skipped; the data centre's and the blood-pressure module's mappers are named too, so that their screens work while
// the app shell is out of the build (the merged mapper adds each class once).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.normevik.elink");
        addMapper("com.solretro.moduledatacentersecondary");
        addMapper("com.normevik.sphygmometer");
    }
}
