/*
 * Packs an adapter and a choice tag into an RxJava Action1, so that when an answer is emitted the
 * adapter's handler receives that tag together with the answer as an NAnswer.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NAnswer;
import com.fenverex.www.ui.adapter.KinkListAdapter;

import rx.functions.Action1;

/**
 * Passes the chosen answer together with its choice tag back to the adapter.
 */
final class ChoiceAnswerAction implements Action1 {
    private final LiveVideoActivity.TopicKinkAdapter adapter;
    private final KinkListAdapter.ChoiceTag tag;

    private ChoiceAnswerAction(LiveVideoActivity.TopicKinkAdapter topicKinkAdapter, KinkListAdapter.ChoiceTag choiceTag) {
        this.adapter = topicKinkAdapter;
        this.tag = choiceTag;
    }

    private static Action1 get$Lambda(LiveVideoActivity.TopicKinkAdapter topicKinkAdapter, KinkListAdapter.ChoiceTag choiceTag) {
        return new ChoiceAnswerAction(topicKinkAdapter, choiceTag);
    }

    /**
     * Each call builds a new action, so each tag keeps its own binding.
     */
    public static Action1 lambdaFactory$(LiveVideoActivity.TopicKinkAdapter topicKinkAdapter, KinkListAdapter.ChoiceTag choiceTag) {
        return new ChoiceAnswerAction(topicKinkAdapter, choiceTag);
    }

    @Override
    public void call(Object obj) {
        // The cast throws ClassCastException if the emitted value is not an NAnswer.
        this.adapter._lambda$onClick$228(this.tag, (NAnswer) obj);
    }
}
