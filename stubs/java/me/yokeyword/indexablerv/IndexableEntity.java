/*
 * Stand-in for indexablerecyclerview's entity (the library is not served here): an item of an
 * indexed list, indexed by the text getFieldIndexBy gives.
 */
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
