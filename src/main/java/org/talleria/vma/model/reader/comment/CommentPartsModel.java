/*
 * Carries one int position and four lists, two of Integer ids and two of String types, set once
 * through the constructor and read back through getters, with a toString that prints every field.
 */
package org.talleria.vma.model.reader.comment;

import java.util.List;

public class CommentPartsModel {

    /**
     * Comment Parts Model
     * ---------------------------------- */

    int prevPos;
    /**
     * These fields are package-private and not final, so code in the same package can reassign
     * them after construction even though the class has no setters.
     */
    List<Integer> vCommentIds;
    List<Integer> vCommentTextIds;
    List<String> styleTypes;
    List<String> commentTypes;

    /**
     * Keeps the caller's list references as given, so later changes to those lists show through
     * the getters; null lists are accepted and print as null.
     */
    public CommentPartsModel(int prevPos, List<Integer> vCommentIds, List<Integer> vCommentTextIds, List<String> styleTypes, List<String> commentTypes) {
        this.prevPos = prevPos;
        this.vCommentIds = vCommentIds;
        this.vCommentTextIds = vCommentTextIds;
        this.styleTypes = styleTypes;
        this.commentTypes = commentTypes;
    }

    public int getPrevPos() {
        return prevPos;
    }

    public List<Integer> getVCommentIds() {
        return vCommentIds;
    }

    public List<Integer> getVCommentTextIds() {
        return vCommentTextIds;
    }

    public List<String> getStyleTypes() {
        return styleTypes;
    }

    public List<String> getCommentTypes() {
        return commentTypes;
    }

    @Override
    public String toString() {
        return "CommentPartsModel{" +
                "prevPos=" + prevPos +
                ", vCommentIds=" + vCommentIds +
                ", vCommentTextIds=" + vCommentTextIds +
                ", styleTypes=" + styleTypes +
                ", commentTypes=" + commentTypes +
                '}';
    }
}
