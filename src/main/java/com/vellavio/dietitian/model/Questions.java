/*
 * Holds one quiz question: a title, ten option texts with ten matching point values, its own id
 * and cat_quest_id, plus an int answer. Every field is plain state with a getter and setter.
 * Nothing ties option N to point N except the number in their names, so code that scores a choice
 * must take the same index from both sets. Points are Strings, so they need parsing before any
 * arithmetic. toString prints every field except answer.
 */
package com.vellavio.dietitian.model;

public class Questions {
    /**
     * Options and points are declared in mixed order; only the numeric suffix pairs them, never
     * their position in this list.
     */
    private String question_title;
    /**
     * Point values are Strings: an unset point is null rather than 0, and "5" must be parsed to
     * become 5.
     */
    private String question_point9;
    private String question_point7;
    private String question_option10;
    private String question_point8;
    private String cat_quest_id;
    private String id;
    private String question_point10;
    private String question_point2;
    private String question_point1;
    private String question_point4;
    private String question_option7;
    private String question_point3;
    private String question_option6;
    private String question_point6;
    private String question_option9;
    private String question_point5;
    private String question_option8;
    private String question_option3;
    private String question_option2;
    private String question_option5;
    private String question_option4;
    private String question_option1;
    /**
     * answer is the only int field; it starts at 0 and changes only through setAnswer, so 0 is
     * also what an unanswered question reports.
     */
    private int answer;

    public String getQuestion_title ()
    {
        return question_title;
    }

    public void setQuestion_title (String question_title)
    {
        this.question_title = question_title;
    }

    public String getQuestion_point9 ()
    {
        return question_point9;
    }

    public void setQuestion_point9 (String question_point9)
    {
        this.question_point9 = question_point9;
    }

    public String getQuestion_point7 ()
    {
        return question_point7;
    }

    public void setQuestion_point7 (String question_point7)
    {
        this.question_point7 = question_point7;
    }

    /**
     * Returns null unless option 10 was set, so code showing all ten options has to handle null
     * text.
     */
    public String getQuestion_option10 ()
    {
        return question_option10;
    }

    public void setQuestion_option10 (String question_option10)
    {
        this.question_option10 = question_option10;
    }

    public String getQuestion_point8 ()
    {
        return question_point8;
    }

    public void setQuestion_point8 (String question_point8)
    {
        this.question_point8 = question_point8;
    }

    /**
     * Returns the category link as a String, while APIService.getQuestions takes cat_id as an int,
     * so passing this value there needs a conversion.
     */
    public String getCat_quest_id ()
    {
        return cat_quest_id;
    }

    public void setCat_quest_id (String cat_quest_id)
    {
        this.cat_quest_id = cat_quest_id;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getQuestion_point10 ()
    {
        return question_point10;
    }

    public void setQuestion_point10 (String question_point10)
    {
        this.question_point10 = question_point10;
    }

    public String getQuestion_point2 ()
    {
        return question_point2;
    }

    public void setQuestion_point2 (String question_point2)
    {
        this.question_point2 = question_point2;
    }

    /**
     * Returns point 1 as stored; to add it to a total, such as the int score passed to
     * APIService.addUsersResult, parse it first, so "4" becomes 4.
     */
    public String getQuestion_point1 ()
    {
        return question_point1;
    }

    public void setQuestion_point1 (String question_point1)
    {
        this.question_point1 = question_point1;
    }

    public String getQuestion_point4 ()
    {
        return question_point4;
    }

    public void setQuestion_point4 (String question_point4)
    {
        this.question_point4 = question_point4;
    }

    public String getQuestion_option7 ()
    {
        return question_option7;
    }

    public void setQuestion_option7 (String question_option7)
    {
        this.question_option7 = question_option7;
    }

    public String getQuestion_point3 ()
    {
        return question_point3;
    }

    public void setQuestion_point3 (String question_point3)
    {
        this.question_point3 = question_point3;
    }

    public String getQuestion_option6 ()
    {
        return question_option6;
    }

    public void setQuestion_option6 (String question_option6)
    {
        this.question_option6 = question_option6;
    }

    public String getQuestion_point6 ()
    {
        return question_point6;
    }

    public void setQuestion_point6 (String question_point6)
    {
        this.question_point6 = question_point6;
    }

    public String getQuestion_option9 ()
    {
        return question_option9;
    }

    public void setQuestion_option9 (String question_option9)
    {
        this.question_option9 = question_option9;
    }

    public String getQuestion_point5 ()
    {
        return question_point5;
    }

    public void setQuestion_point5 (String question_point5)
    {
        this.question_point5 = question_point5;
    }

    public String getQuestion_option8 ()
    {
        return question_option8;
    }

    public void setQuestion_option8 (String question_option8)
    {
        this.question_option8 = question_option8;
    }

    public String getQuestion_option3 ()
    {
        return question_option3;
    }

    public void setQuestion_option3 (String question_option3)
    {
        this.question_option3 = question_option3;
    }

    public String getQuestion_option2 ()
    {
        return question_option2;
    }

    public void setQuestion_option2 (String question_option2)
    {
        this.question_option2 = question_option2;
    }

    public String getQuestion_option5 ()
    {
        return question_option5;
    }

    public void setQuestion_option5 (String question_option5)
    {
        this.question_option5 = question_option5;
    }

    public String getQuestion_option4 ()
    {
        return question_option4;
    }

    public void setQuestion_option4 (String question_option4)
    {
        this.question_option4 = question_option4;
    }

    public String getQuestion_option1 ()
    {
        return question_option1;
    }

    public void setQuestion_option1 (String question_option1)
    {
        this.question_option1 = question_option1;
    }

    /**
     * Returns 0 until setAnswer has been called.
     */
    public int getAnswer() {
        return answer;
    }

    /**
     * Stores any int without a range check; nothing here limits it to 1 to 10 or to an option that
     * is actually set.
     */
    public void setAnswer(int answer) {
        this.answer = answer;
    }

    /**
     * Leaves out answer, so two instances that print the same text may still hold different
     * answers.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [question_title = "+question_title+", question_point9 = "+question_point9+", question_point7 = "+question_point7+", question_option10 = "+question_option10+", question_point8 = "+question_point8+", cat_quest_id = "+cat_quest_id+", id = "+id+", question_point10 = "+question_point10+", question_point2 = "+question_point2+", question_point1 = "+question_point1+", question_point4 = "+question_point4+", question_option7 = "+question_option7+", question_point3 = "+question_point3+", question_option6 = "+question_option6+", question_point6 = "+question_point6+", question_option9 = "+question_option9+", question_point5 = "+question_point5+", question_option8 = "+question_option8+", question_option3 = "+question_option3+", question_option2 = "+question_option2+", question_option5 = "+question_option5+", question_option4 = "+question_option4+", question_option1 = "+question_option1+"]";
    }
}
