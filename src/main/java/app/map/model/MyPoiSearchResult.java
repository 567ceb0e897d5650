/*
 * Pairs a search keyword with the list of MyPoiItem matches for it, both required non-null. copy
 * and its mask-driven static variant build new results. equals, hashCode and toString cover both
 * fields and defer to the list's own implementations.
 */
package app.map.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MyPoiSearchResult {
    @NotNull
    public final String keyword;

    @NotNull
    public final List<MyPoiItem> result;

    /**
     * The list reference is stored as given, so later changes to the caller's list show through
     * result and through equality and hashing.
     */
    public MyPoiSearchResult(@NotNull String keyword, @NotNull List<MyPoiItem> result) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        Intrinsics.checkNotNullParameter(result, "result");
        this.keyword = keyword;
        this.result = result;
    }

    @NotNull
    public final String getKeyword() {
        return this.keyword;
    }

    @NotNull
    public final List<MyPoiItem> getResult() {
        return this.result;
    }

    @NotNull
    public final MyPoiSearchResult copy(@NotNull String keyword, @NotNull List<MyPoiItem> result) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        Intrinsics.checkNotNullParameter(result, "result");
        return new MyPoiSearchResult(keyword, result);
    }

    // Each set bit in mask keeps the source's value instead of the argument.
    public static MyPoiSearchResult copyWithDefaults(MyPoiSearchResult source, String keyword, List items, int mask, Object marker) {
        // Bit 1 keeps the source keyword and bit 2 the source list. Mask 3 returns an equal result
        // that shares the same list object.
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

    @NotNull
    public final String getKeywordString() {
        return this.keyword;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof MyPoiSearchResult)) {
            return false;
        }

        MyPoiSearchResult other = (MyPoiSearchResult)obj;
        if (!Intrinsics.areEqual(this.keyword, other.keyword)) {
            return false;
        }

        // List equality is order-sensitive and compares elements with MyPoiItem.equals, so the
        // same items in a different order make two results unequal.
        if (!Intrinsics.areEqual(this.result, other.result)) {
            return false;
        }
        return true;
    }

    @NotNull
    public final List<MyPoiItem> getResultList() {
        return this.result;
    }

    @Override
    public int hashCode() {
        // The keyword hash times 31, plus the list hash, which depends on every item's hash in
        // order.
        return (this.keyword.hashCode() * 31) + this.result.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "MyPoiSearchResult(keyword=" + this.keyword + ", result=" + this.result + ")";
    }
}
