/*
 * Stand-in for the se.vitamin.ui UI library, which no registry serves: what takes the answer to
 * a popup's question.
 */
package se.vitamin.ui;

public interface QuestionListener{
	void questionAnswered(int id, boolean yes);
}
