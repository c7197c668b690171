/*
 * The constructor registers one ViewBinderMapper with the merged mapper, and every binding lookup
 * then goes through MergedDataBinderMapper.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil uses: the app's ViewBinderMapper, with the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.prinotro.angleeyes.ViewBinderMapper());
    }
}
