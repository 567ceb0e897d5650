package app.map.model;

import annotations.l_2;
import annotations.m_2;

import java.util.List;

import zh.l0_2;

/**
 * The list reference is stored, not copied, so later changes to that list show through this object
 * and its hash.
 */
public final class MyPoiSearchResult {
    @l_2
    public final String keyword;

    @l_2
    public final List<MyPoiItem> result;

    public MyPoiSearchResult(@l_2 String keyword, @l_2 List<MyPoiItem> result) {
        l0_2.p(keyword, "keyword");
        l0_2.p(result, "result");
        this.keyword = keyword;
        this.result = result;
    }

    @l_2
    public final String getKeyword() {
        return this.keyword;
    }

    @l_2
    public final List<MyPoiItem> getResult() {
        return this.result;
    }

    @l_2
    public final MyPoiSearchResult copy(@l_2 String keyword, @l_2 List<MyPoiItem> result) {
        l0_2.p(keyword, "keyword");
        l0_2.p(result, "result");
        return new MyPoiSearchResult(keyword, result);
    }

    // Each set bit in mask keeps the source's value instead of the argument.
    public static MyPoiSearchResult copyWithDefaults(MyPoiSearchResult source, String keyword, List items, int mask, Object marker) {
        // Bit 1 keeps the source keyword and bit 2 the source list; mask 3 returns an equal object
        // sharing the same list.
        String newKeyword = keyword;
        if ((mask & 1) != 0) {
            newKeyword = source.keyword;
        }

        List newItems = items;
        if ((mask & 2) != 0) {
            newItems = source.result;
        }

        return source.copy(newKeyword, newItems);
    }

    @l_2
    public final String getKeywordString() {
        return this.keyword;
    }

    @Override
    public boolean equals(@m_2 Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof MyPoiSearchResult)) {
            return false;
        }

        MyPoiSearchResult other = (MyPoiSearchResult)obj;
        if (!l0_2.g(this.keyword, other.keyword)) {
            return false;
        }

        if (!l0_2.g(this.result, other.result)) {
            return false;
        }
        return true;
    }

    @l_2
    public final List<MyPoiItem> getResultList() {
        return this.result;
    }

    @Override
    public int hashCode() {
        // A list's hash depends on every item, so it changes whenever the list is modified.
        return (this.keyword.hashCode() * 31) + this.result.hashCode();
    }

    @Override
    @l_2
    public String toString() {
        return "MyPoiSearchResult(keyword=" + this.keyword + ", result=" + this.result + ")";
    }
}
